/*
 * Holds shared filter state: the filter list and its names as plain fields, plus five lazily
 * created MutableLiveData holders for the list, the names, the selected index, the degree and the
 * cover Uri. collectFilterNames derives filterNames from filters, and setSelectedIndex posts an
 * index only when it lies inside filters. toJson and fromJson write and read all seven fields
 * under numeric keys, each through the Gson adapter for its type token. FilterViewModelTypeAdapter
 * calls them, building the instance with the no-argument constructor before fromJson runs.
 */
package com.uc.platform.home.publisher.editor.filter;

import android.app.Application;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.publisher.editor.filter.content.FilterData;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 滤镜的共享数据
 *
 */
public class FilterViewModel extends AndroidViewModel {
    /**
     * Must be set before setSelectedIndex is called, which reads its size without a null check.
     */
    ArrayList<FilterData> filters;
    /**
     * Stays null until collectFilterNames sees a non-empty filters list or fromJson sets it.
     */
    ArrayList<String> filterNames;

    private MutableLiveData<ArrayList<FilterData>> filterListLiveData;//滤镜列表改变监听器
    private MutableLiveData<ArrayList<String>> nameListLiveData;//滤镜名称列表改变监听器
    private MutableLiveData<Integer> selectedIndexLiveData;//当前选择监听器
    private MutableLiveData<Float> degreeLiveData;//当前滤镜程度监听器
    private MutableLiveData<Uri> uriLiveData;//当前滤镜封面监听器

    public FilterViewModel(@NonNull Application application) {
        super(application);
    }

    // 供Gson适配器反序列化时创建实例
    public FilterViewModel() {
        // The superclass receives null, so getApplication on an instance built this way returns
        // null.
        super(null);
    }

    /**
     * Creates the holder on first call and returns the same instance afterwards; toJson reads the
     * field itself, so a holder never requested reaches its adapter as null.
     */
    public final MutableLiveData<ArrayList<FilterData>> getFilterListLiveData() {
        if (filterListLiveData == null) {
            filterListLiveData = new MutableLiveData<>();
        }
        return filterListLiveData;
    }


    /**
     * Same lazy creation; collectFilterNames fills filterNames but does not post to this holder.
     */
    public final MutableLiveData<ArrayList<String>> getNameListLiveData() {
        if (nameListLiveData == null) {
            nameListLiveData = new MutableLiveData<>();
        }
        return nameListLiveData;
    }

    /**
     * setSelectedIndex posts through this getter, so its first valid call creates the holder.
     */
    public final MutableLiveData<Integer> getSelectedIndexLiveData() {
        if (selectedIndexLiveData == null) {
            selectedIndexLiveData = new MutableLiveData<>();
        }
        return selectedIndexLiveData;
    }

    public final MutableLiveData<Float> getDegreeLiveData() {
        if (degreeLiveData == null) {
            degreeLiveData = new MutableLiveData<>();
        }
        return degreeLiveData;
    }


    public final MutableLiveData<Uri> getUriLiveData() {
        if (uriLiveData == null) {
            uriLiveData = new MutableLiveData<>();
        }
        return uriLiveData;
    }


    /**
     * Appends the name of each non-null entry in filters, in list order; a null or empty filters
     * list leaves filterNames untouched. The list is not cleared first, so each call adds the
     * names again after any already present. For example, filters [A, null, B] on an empty list
     * gives [A, B].
     */
    void collectFilterNames() {
        if (filters != null && !filters.isEmpty()) {
            if (filterNames == null) {
                filterNames = new ArrayList<>();
            }
            for (FilterData filterData : filters) {
                if (filterData != null) {
                    filterNames.add(filterData.getFilterName());
                }
            }
        }
    }

    /**
     * Ignores indexes outside 0..size-1: with three filters, 2 is posted while 3 or -1 does
     * nothing. postValue hands the value over asynchronously, so this may run off the main thread
     * and observers see it later.
     */
    void setSelectedIndex(int index) {
        if (index >= 0 && index < filters.size()) {
            getSelectedIndexLiveData().postValue(index);
        }
    }

    /**
     * Writes each field under a numeric key. Every key here must match the case that reads it back
     * in fromJson, for example 1154 for filterListLiveData.
     */
    public final void toJson(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
            throws IOException {
        jsonWriter.beginObject();
        // The comparison with this holds for any field that is not this object, so each of the
        // seven fields, null or not, gets its key and is passed to the adapter that
        // _GsonUtil.getTypeAdapter picks from the token and the value.
        if ((Object) this != this.filterListLiveData) {
            optimizedJsonWriter.writeName(jsonWriter, 1154);
            // The token subclass carries the full generic type, which a plain Class object would
            // erase.
            FilterListLiveTypeToken typeToken = new FilterListLiveTypeToken();
            MutableLiveData<ArrayList<FilterData>> filterListLiveData = this.filterListLiveData;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, typeToken, filterListLiveData).write(jsonWriter, filterListLiveData);
        }
        if ((Object) this != this.nameListLiveData) {
            optimizedJsonWriter.writeName(jsonWriter, 2628);
            NameListLiveTypeToken typeToken = new NameListLiveTypeToken();
            MutableLiveData<ArrayList<String>> nameListLiveData = this.nameListLiveData;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, typeToken, nameListLiveData).write(jsonWriter, nameListLiveData);
        }
        if ((Object) this != this.filters) {
            optimizedJsonWriter.writeName(jsonWriter, 3509);
            FilterListTypeToken typeToken = new FilterListTypeToken();
            ArrayList<FilterData> filters = this.filters;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, typeToken, filters).write(jsonWriter, filters);
        }
        if ((Object) this != this.filterNames) {
            optimizedJsonWriter.writeName(jsonWriter, 1825);
            NameListTypeToken typeToken = new NameListTypeToken();
            ArrayList<String> filterNames = this.filterNames;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, typeToken, filterNames).write(jsonWriter, filterNames);
        }
        if ((Object) this != this.selectedIndexLiveData) {
            optimizedJsonWriter.writeName(jsonWriter, 4338);
            IntLiveTypeToken typeToken = new IntLiveTypeToken();
            MutableLiveData<Integer> selectedIndexLiveData = this.selectedIndexLiveData;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, typeToken, selectedIndexLiveData).write(jsonWriter, selectedIndexLiveData);
        }
        if ((Object) this != this.degreeLiveData) {
            optimizedJsonWriter.writeName(jsonWriter, 828);
            FloatLiveTypeToken typeToken = new FloatLiveTypeToken();
            MutableLiveData<Float> degreeLiveData = this.degreeLiveData;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, typeToken, degreeLiveData).write(jsonWriter, degreeLiveData);
        }
        if ((Object) this != this.uriLiveData) {
            optimizedJsonWriter.writeName(jsonWriter, 3194);
            UriLiveTypeToken typeToken = new UriLiveTypeToken();
            MutableLiveData<Uri> uriLiveData = this.uriLiveData;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, typeToken, uriLiveData).write(jsonWriter, uriLiveData);
        }
        jsonWriter.endObject();
    }

    /**
     * Keys may arrive in any order. A non-null value is read with the adapter for its type token,
     * and continue then skips nextNull. A JSON null sets the field to null and falls through to
     * nextNull, which consumes the null token. Unknown keys are skipped.
     */
    public final void fromJson(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
            throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // Turns the next property name into the numeric id that the cases below match.
            int fieldIndex = optimizedJsonReader.nextFieldIndex(jsonReader);
            // Checked before any value is read, so a null case can fall through to nextNull and
            // have the token consumed there.
            boolean notNull = jsonReader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 828:
                    if (notNull) {
                        // Replaces the holder instance itself, so observers attached to an earlier
                        // holder from getDegreeLiveData are not notified of the read value.
                        degreeLiveData = gson.getAdapter(new FloatLiveTypeToken()).read(jsonReader);
                        continue;
                    }
                    degreeLiveData = null;
                    break;
                case 1154:
                    if (notNull) {
                        filterListLiveData = gson.getAdapter(new FilterListLiveTypeToken()).read(jsonReader);
                        continue;
                    }
                    filterListLiveData = null;
                    break;
                case 1825:
                    if (notNull) {
                        filterNames = gson.getAdapter(new NameListTypeToken()).read(jsonReader);
                        continue;
                    }
                    filterNames = null;
                    break;
                case 2628:
                    if (notNull) {
                        nameListLiveData = gson.getAdapter(new NameListLiveTypeToken()).read(jsonReader);
                        continue;
                    }
                    nameListLiveData = null;
                    break;
                case 3194:
                    if (notNull) {
                        uriLiveData = gson.getAdapter(new UriLiveTypeToken()).read(jsonReader);
                        continue;
                    }
                    uriLiveData = null;
                    break;
                case 3509:
                    if (notNull) {
                        filters = gson.getAdapter(new FilterListTypeToken()).read(jsonReader);
                        continue;
                    }
                    filters = null;
                    break;
                case 4338:
                    if (notNull) {
                        selectedIndexLiveData = gson.getAdapter(new IntLiveTypeToken()).read(jsonReader);
                        continue;
                    }
                    selectedIndexLiveData = null;
                    break;
                default:
                    // Any other id is skipped: the served superclass writes no fields.
                    jsonReader.skipValue();
                    continue;
            }
            jsonReader.nextNull();
        }
        jsonReader.endObject();
    }

}
