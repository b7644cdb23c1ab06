/*
 * Reads a JSON object into an Articles value. Each member name becomes a key in the article map,
 * and each member's value is parsed as an Article by a new Gson instance.
 */
package com.uc.platform.home.feeds.data.bean;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ArticlesTypeAdapter extends TypeAdapter<Articles> {

    @Override
    public void write(JsonWriter writer, Articles value) throws IOException {

    }

    @Override
    public Articles read(JsonReader reader) throws IOException {
        Articles articles = new Articles();
        reader.beginObject();
        while (reader.hasNext()){
            // Each call consumes one member name and then its whole value, so the loop ends when
            // the object's members run out.
            articles.getArticleMap().put(reader.nextName(), new Gson().fromJson(reader, Article.class));
        }
        reader.endObject();
        return articles;
    }
}
