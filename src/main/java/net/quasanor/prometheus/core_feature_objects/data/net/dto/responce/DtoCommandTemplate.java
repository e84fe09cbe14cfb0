/*
 * Holds one command template, either filled by Gson from a unit's cmd_templates list or built with
 * the four-argument constructor. There are no setters, so a template never changes once made.
 */
package net.quasanor.prometheus.core_feature_objects.data.net.dto.responce;

import com.google.gson.annotations.SerializedName;

/**
 * A command template of a unit: the command text and how it is sent.
 */
public class DtoCommandTemplate {

    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    @SerializedName("text")
    private String text;

    @SerializedName("type")
    private String type;

    /**
     * Gson can use this constructor, which leaves id at 0 and the strings null until they are
     * filled.
     */
    public DtoCommandTemplate() {
    }

    public DtoCommandTemplate(long id, String name, String text, String type) {
        this.id = id;
        this.name = name;
        this.text = text;
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }
}
