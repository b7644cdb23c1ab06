/*
 * Gson TypeAdapter that stores IConnection.State as a numeric value index through the index-based
 * writer and reads it back with the matching reader. FAILED, CANCEL, RECEIVING, PENDING and
 * FINISHED map to 2999, 3186, 4431, 3621 and 3399, and read reverses that mapping. A null state is
 * written as JSON null. Any other constant is written as -1, and read returns null for any index
 * it does not list.
 */
package com.uc.browser.download.downloader.impl.connection;

import com.google.gson.TypeAdapter;

import java.io.IOException;

public final class StateTypeAdapter extends TypeAdapter
        implements proguard.optimize.gson._OptimizedTypeAdapter {
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;
    private com.google.gson.Gson gson;


    public StateTypeAdapter(com.google.gson.Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson                 = gson;
        this.optimizedJsonReader  = optimizedJsonReader;
        this.optimizedJsonWriter  = optimizedJsonWriter;
    }


    @Override
    public final void write(com.google.gson.stream.JsonWriter outStream, Object object) throws IOException {
        if (object == null) {
            // Write a null value.
            outStream.nullValue();
            return;
        }

        // Write the enum value.
        proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter = this.optimizedJsonWriter;

        {
            // Each constant is compared by identity in turn, and the first match picks the index;
            // for example, RECEIVING writes 4431.
            int name =
                (object == IConnection.State.FAILED)      ? 2999 :
                (object == IConnection.State.CANCEL)      ? 3186 :
                (object == IConnection.State.RECEIVING)   ? 4431 :
                (object == IConnection.State.PENDING)     ? 3621 :
                (object == IConnection.State.FINISHED)    ? 3399 : -1;

            // The writer emits the value for this index rather than the constant's name.
            optimizedJsonWriter.writeValue(outStream, name);
        }
    }


    @Override
    public final Object read(com.google.gson.stream.JsonReader optimizedJsonReader) throws IOException {
        // The reader turns the JSON value into its index, which the switch maps back to a state.
        int name = this.optimizedJsonReader.nextValueIndex(optimizedJsonReader);

        IConnection.State state;
        switch (name) {
            case 2999:
                state = IConnection.State.FAILED;
                break;
            case 3186:
                state = IConnection.State.CANCEL;
                break;
            case 4431:
                state = IConnection.State.RECEIVING;
                break;
            case 3621:
                state = IConnection.State.PENDING;
                break;
            case 3399:
                state = IConnection.State.FINISHED;
                break;
            // An unknown index gives null rather than an exception, so a stored state from outside
            // these five reads back as null.
            default:
                state = null;
                break;
        }
        
        return state;
    }


}
