/*
 * Collects serialization settings and type adapter registrations through chained setters, each
 * returning this, then assembles them into a Gson instance in create(). Registration methods
 * append factories to typeAdapterFactories and put instance creators in a map keyed by Type.
 * create() copies and reorders the factory lists and adds date adapters when a date pattern or
 * non-default styles are set. It then hands the raw lists and the ordered copy to the Gson
 * constructor.
 */
package common;

import com.google.gson.DefaultDateTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.bind.TreeTypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GsonBuilder {
    /**
     * Replaced, not changed in place, by excludeFieldsWithoutExposeAnnotation, which stores the
     * Excluder that call returns.
     */
    private Excluder excluder;
    private LongSerializationPolicy longSerializationPolicy;
    private FieldNamingStrategy fieldNamingPolicy;
    /**
     * Keyed by Type, so registering a second InstanceCreator for the same Type replaces the first.
     */
    private final Map<Type, InstanceCreator<?>> instanceCreators;
    /**
     * Kept in registration order. create() reverses a copy so the most recently registered factory
     * is consulted first.
     */
    private final List<TypeAdapterFactory> typeAdapterFactories;
    /**
     * Placed after the user factories in create(), and likewise reversed.
     */
    private final List<TypeAdapterFactory> hierarchyFactories;
    private boolean serializeNulls;
    /**
     * Date and time styles start at 2. create() adds style-based date adapters only when both
     * differ from 2.
     */
    private int dateStyle;
    private int timeStyle;
    /**
     * The pattern for date adapters. Null, or a string that is blank after trimming, means no
     * pattern-based adapters are added.
     */
    private String dateFormat;
    private boolean complexMapKeySerialization;
    private boolean serializeSpecialFloatingPointValues;
    private boolean escapeHtmlChars;
    private boolean prettyPrinting;
    private boolean generateNonExecutableJson;
    private boolean lenient;

    public GsonBuilder() {
        excluder = Excluder.DEFAULT;
        longSerializationPolicy = LongSerializationPolicy.DEFAULT;
        fieldNamingPolicy = FieldNamingPolicy.IDENTITY;
        instanceCreators = new HashMap<>();
        typeAdapterFactories = new ArrayList<>();
        hierarchyFactories = new ArrayList<>();
        serializeNulls = false;
        dateStyle = 2;
        timeStyle = 2;
        complexMapKeySerialization = false;
        serializeSpecialFloatingPointValues = false;
        escapeHtmlChars = true;
        prettyPrinting = false;
        generateNonExecutableJson = false;
        lenient = false;
    }

    public final GsonBuilder excludeFieldsWithoutExposeAnnotation() {
        excluder = excluder.excludeFieldsWithoutExposeAnnotation();
        return this;
    }

    public final GsonBuilder serializeNulls() {
        serializeNulls = true;
        return this;
    }

    public final GsonBuilder setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
        return this;
    }

    /**
     * Accepts an object implementing any of JsonSerializer, JsonDeserializer, InstanceCreator or
     * TypeAdapter, and registers it once for each role it fills. For example, an object that is
     * both an InstanceCreator and a JsonSerializer goes into instanceCreators and also gets a tree
     * factory.
     */
    public final GsonBuilder registerTypeAdapter(Type type, Object typeAdapter) {
        boolean isTypeAdapter = typeAdapter instanceof JsonSerializer;
        // Preconditions.checkArgument receives false for an object implementing none of the four,
        // and this happens before anything is registered.
        Preconditions.checkArgument(isTypeAdapter || typeAdapter instanceof JsonDeserializer
                || typeAdapter instanceof InstanceCreator
                || typeAdapter instanceof TypeAdapter);
        if (typeAdapter instanceof InstanceCreator) {
            instanceCreators.put(type, (InstanceCreator<?>)typeAdapter);
        }

        // Serializer and deserializer share one factory from
        // TreeTypeAdapter.newFactoryWithMatchRawType, so an object implementing both adds only a
        // single factory.
        if (isTypeAdapter || (typeAdapter instanceof JsonDeserializer)) {
            TypeToken typeToken = TypeToken.get(type);
            typeAdapterFactories.add(TreeTypeAdapter.newFactoryWithMatchRawType(typeToken, typeAdapter));
        }

        if (typeAdapter instanceof TypeAdapter) {
            // A TypeAdapter is bound through TypeAdapters.newFactory to the TypeToken of the given
            // type.
            typeAdapterFactories.add(TypeAdapters.newFactory(TypeToken.get(type), (TypeAdapter)typeAdapter));
        }

        return this;
    }

    /**
     * Appended to the same list as registerTypeAdapter uses, so registration order across both
     * methods sets priority in create().
     */
    public final GsonBuilder registerTypeAdapterFactory(TypeAdapterFactory factory) {
        typeAdapterFactories.add(factory);
        return this;
    }

    /**
     * Orders the factories as user factories newest first, then hierarchy factories newest first,
     * then up to three date adapters. For example, registering A then B gives [B, A, ...].
     */
    public final Gson create() {
        // The three extra slots leave room for the Date, Timestamp and java.sql.Date adapters.
        List<TypeAdapterFactory> factories = new ArrayList<>(typeAdapterFactories.size() + hierarchyFactories.size() + 3);
        factories.addAll(typeAdapterFactories);
        // Only the copy is reversed, so typeAdapterFactories keeps registration order when passed
        // to the Gson constructor.
        Collections.reverse(factories);
        List<TypeAdapterFactory> reversedFactories = new ArrayList<>(hierarchyFactories);
        Collections.reverse(reversedFactories);
        factories.addAll(reversedFactories);

        String datePattern = dateFormat;
        int dateStyle = this.dateStyle;
        int timeStyle = this.timeStyle;

        // A pattern such as "yyyy-MM-dd" takes precedence over styles. A blank value like "  "
        // trims to empty and falls through to the style check.
        if (datePattern != null && !"".equals(datePattern.trim())) {
            // Each of java.util.Date, Timestamp and java.sql.Date gets its own adapter built with
            // the same pattern.
            DefaultDateTypeAdapter dateTypeAdapter = new DefaultDateTypeAdapter(Date.class, datePattern);
            DefaultDateTypeAdapter timestampTypeAdapter = new DefaultDateTypeAdapter(Timestamp.class, datePattern);
            DefaultDateTypeAdapter sqlDateTypeAdapter = new DefaultDateTypeAdapter(java.sql.Date.class, datePattern);
            factories.add(TypeAdapters.newFactory(Date.class, dateTypeAdapter));
            factories.add(TypeAdapters.newFactory(Timestamp.class, timestampTypeAdapter));
            factories.add(TypeAdapters.newFactory(java.sql.Date.class, sqlDateTypeAdapter));
        } else if (dateStyle != 2 && timeStyle != 2) {
            DefaultDateTypeAdapter dateTypeAdapter = new DefaultDateTypeAdapter(Date.class, dateStyle, timeStyle);
            DefaultDateTypeAdapter timestampTypeAdapter = new DefaultDateTypeAdapter(Timestamp.class, dateStyle, timeStyle);
            DefaultDateTypeAdapter sqlDateTypeAdapter = new DefaultDateTypeAdapter(java.sql.Date.class, dateStyle, timeStyle);
            factories.add(TypeAdapters.newFactory(Date.class, dateTypeAdapter));
            factories.add(TypeAdapters.newFactory(Timestamp.class, timestampTypeAdapter));
            factories.add(TypeAdapters.newFactory(java.sql.Date.class, sqlDateTypeAdapter));
        }

        // Passes the dateStyle and timeStyle fields, which match the locals, along with both
        // registration-ordered lists and the ordered copy.
        return new Gson(excluder, fieldNamingPolicy, instanceCreators, serializeNulls,
                complexMapKeySerialization, generateNonExecutableJson, escapeHtmlChars,
                prettyPrinting, lenient, serializeSpecialFloatingPointValues, longSerializationPolicy,
                dateFormat, this.dateStyle, this.timeStyle, typeAdapterFactories, hierarchyFactories, factories);
    }
}
