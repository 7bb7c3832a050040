/*
 * Serializes a model to an org.json JSONObject by reflection over its public fields, inherited
 * ones included, that carry @JsonKey. Each such field is written under the annotation's key
 * according to its type, and nested JSONModel fields are serialized recursively.
 * XiangModel.fromJson reads the same keys back into the fields.
 */
package com.meltavex.camera.android.newsfeed.xiang;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JSONModel {
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            Class<?> clazz = this.getClass();
            for (Field field : clazz.getFields()) {
                JsonKey keyAnno = field.getAnnotation(JsonKey.class);
                if (keyAnno != null) {
                    String key = keyAnno.value();
                    Class<?> type = field.getType();
                    // Only int and long primitives are written; boolean, double and other
                    // primitive fields are skipped.
                    if (type.isPrimitive()) {
                        JsonDefaultValue defaultAnno = field.getAnnotation(JsonDefaultValue.class);

                        if (type.equals(int.class)) {
                            int value = (int) field.getInt(this);
                            // A field equal to its @JsonDefaultValue is omitted, with an int
                            // widened to long for the comparison. Example: latitude 0 with default
                            // 0 writes nothing, while latitude 30 writes 30.
                            if (defaultAnno == null || defaultAnno.value() != value) {
                                json.put(key, value);
                            }
                        } else if (type.equals(long.class)) {
                            long value = (long) field.getLong(this);
                            if (defaultAnno == null || defaultAnno.value() != value) {
                                json.put(key, value);
                            }
                        }
                    } else if (type.equals(String.class)) {
                        String value = (String) field.get(this);
                        // Null strings are left out rather than written as JSON null.
                        if (value != null) {
                            json.put(key, value);
                        }
                    } else {
                        Object obj = field.get(this);
                        if (obj != null) {
                            if (obj instanceof JSONModel) {
                                json.put(key, ((JSONModel) obj).toJson());
                            } else {
                                // Only long[], int[] and String[] are filled; any other non-null
                                // field that is not a JSONModel is written as an empty array.
                                JSONArray array = new JSONArray();
                                if (type.equals(long[].class)) {
                                    long[] values = (long[]) obj;
                                    for (long val : values) {
                                        array.put(val);
                                    }
                                } else if (type.equals(int[].class)) {
                                    int[] values = (int[]) obj;
                                    for (int val : values) {
                                        array.put(val);
                                    }
                                } else if (type.equals(String[].class)) {
                                    String[] values = (String[]) obj;
                                    for (String val : values) {
                                        array.put(val);
                                    }
                                }
                                json.put(key, array);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure stops the loop and the fields written so far are returned. Class.getFields
            // gives no particular order, so which fields those are cannot be predicted.
            e.printStackTrace();
        }

        return json;
    }
}
