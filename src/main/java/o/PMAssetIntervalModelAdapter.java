package o;

import com.cat.corelink.model.cat2.PMAssetIntervalModel;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

/**
 * Serializes PMAssetIntervalModel by hand, using numeric field indices instead of JSON names for
 * both reading and writing.
 */
public final class PMAssetIntervalModelAdapter extends getConstraints_msEJaDk implements GeneratedTypeAdapter {
    private JsonFieldIndexer fieldIndexer;
    private JsonFieldNameWriter fieldWriter;
    private Gson gson;

    public PMAssetIntervalModelAdapter(Gson gson2, JsonFieldIndexer fieldIndexer, JsonFieldNameWriter fieldWriter) {
        this.gson = gson2;
        this.fieldIndexer = fieldIndexer;
        this.fieldWriter = fieldWriter;
    }

    // Field names are written by index through the field name writer.
    @Override
    public final void write(getBottom_D9Ej5fM writer, Object obj) throws IOException {
        // A null model is written as a JSON null, not as an empty object.
        if (obj == null) {
            writer.nullValue();
            return;
        }
        PMAssetIntervalModel pMAssetIntervalModel = (PMAssetIntervalModel) obj;
        Gson gson2 = this.gson;
        JsonFieldNameWriter nameWriter = this.fieldWriter;
        // If gson2.setEventsFilter.getApp is true, no branch below runs and the output is an empty
        // object.
        writer.beginObject();
        // Object fields are written whenever they are not the model instance itself, so a null
        // field still writes its name and whatever the adapter writes for null.
        if (pMAssetIntervalModel != pMAssetIntervalModel.dueParameters && !gson2.setEventsFilter.getApp) {
            // The order of these blocks fixes the key order in the output.
            nameWriter.writeFieldName(writer, 223);
            RuntimeTypeAdapterLookup.adapterFor(gson2, new PMDueParameterListTypeToken(), pMAssetIntervalModel.dueParameters).write(writer, pMAssetIntervalModel.dueParameters);
        }
        if ((Object) pMAssetIntervalModel != pMAssetIntervalModel.intervalDescription && !gson2.setEventsFilter.getApp) {
            nameWriter.writeFieldName(writer, 418);
            RuntimeTypeAdapterLookup.adapterFor(gson2, String.class, pMAssetIntervalModel.intervalDescription).write(writer, pMAssetIntervalModel.intervalDescription);
        }
        if ((Object) pMAssetIntervalModel != pMAssetIntervalModel.intervalId && !gson2.setEventsFilter.getApp) {
            nameWriter.writeFieldName(writer, 594);
            RuntimeTypeAdapterLookup.adapterFor(gson2, String.class, pMAssetIntervalModel.intervalId).write(writer, pMAssetIntervalModel.intervalId);
        }
        if ((Object) pMAssetIntervalModel != pMAssetIntervalModel.intervalName && !gson2.setEventsFilter.getApp) {
            nameWriter.writeFieldName(writer, 118);
            RuntimeTypeAdapterLookup.adapterFor(gson2, String.class, pMAssetIntervalModel.intervalName).write(writer, pMAssetIntervalModel.intervalName);
        }
        if ((Object) pMAssetIntervalModel != pMAssetIntervalModel.intervalType && !gson2.setEventsFilter.getApp) {
            nameWriter.writeFieldName(writer, 674);
            RuntimeTypeAdapterLookup.adapterFor(gson2, String.class, pMAssetIntervalModel.intervalType).write(writer, pMAssetIntervalModel.intervalType);
        }
        if ((Object) pMAssetIntervalModel != pMAssetIntervalModel.intervalUpdateType && !gson2.setEventsFilter.getApp) {
            nameWriter.writeFieldName(writer, 685);
            RuntimeTypeAdapterLookup.adapterFor(gson2, String.class, pMAssetIntervalModel.intervalUpdateType).write(writer, pMAssetIntervalModel.intervalUpdateType);
        }
        // Primitive fields have no identity check and are always written unless getApp is set.
        if (!gson2.setEventsFilter.getApp) {
            nameWriter.writeFieldName(writer, 623);
            RuntimeTypeAdapterLookup.adapterFor(gson2, boolean.class, pMAssetIntervalModel.isEnabled).write(writer, pMAssetIntervalModel.isEnabled);
        }
        if (!gson2.setEventsFilter.getApp) {
            nameWriter.writeFieldName(writer, 570);
            RuntimeTypeAdapterLookup.adapterFor(gson2, int.class, pMAssetIntervalModel.maintenanceIntervalRank).write(writer, pMAssetIntervalModel.maintenanceIntervalRank);
        }
        if (!gson2.setEventsFilter.getApp) {
            nameWriter.writeFieldName(writer, 467);
            RuntimeTypeAdapterLookup.adapterFor(gson2, int.class, pMAssetIntervalModel.occurrenceRank).write(writer, pMAssetIntervalModel.occurrenceRank);
        }
        if ((Object) pMAssetIntervalModel != pMAssetIntervalModel.reason && !gson2.setEventsFilter.getApp) {
            nameWriter.writeFieldName(writer, 705);
            RuntimeTypeAdapterLookup.adapterFor(gson2, String.class, pMAssetIntervalModel.reason).write(writer, pMAssetIntervalModel.reason);
        }
        writer.endObject();
    }

    // Each JSON name is mapped to a field index by the field indexer.
    @Override
    public final Object read(calculateBottomPadding_D9Ej5fM reader) throws IOException {
        // A JSON null is consumed and gives a null model.
        if (reader.peek() == getStart_D9Ej5fM.NULL) {
            reader.skipValue();
            return null;
        }
        PMAssetIntervalModel pMAssetIntervalModel = new PMAssetIntervalModel();
        Gson gson2 = this.gson;
        JsonFieldIndexer indexer = this.fieldIndexer;
        reader.beginObject();
        while (reader.hasNext()) {
            // These indices are a different numbering from those in write; each branch must match
            // what the indexer returns for its name.
            int restart = indexer.readFieldIndex(reader);
            // Null is peeked before dispatch so each branch can consume it with nextNull.
            boolean hasValue = true;
            if (reader.peek() == getStart_D9Ej5fM.NULL) {
                hasValue = false;
            }
            // With getApp set, every value is skipped and the model keeps its constructor
            // defaults.
            if (gson2.setEventsFilter.getApp) {
                reader.skipValue();
            } else if (restart != 6) {
                if (restart != 48) {
                    if (restart != 115) {
                        if (restart != 135) {
                            if (restart != 351) {
                                if (restart != 392) {
                                    if (restart != 527) {
                                        if (restart != 539) {
                                            if (restart != 553) {
                                                if (restart != 786) {
                                                    // An unknown index has its value skipped, so extra
                                                    // keys do not stop parsing.
                                                    reader.skipValue();
                                                } else if (hasValue) {
                                                    pMAssetIntervalModel.intervalUpdateType = (String) gson2.getAdapter(String.class).read(reader);
                                                } else {
                                                    pMAssetIntervalModel.intervalUpdateType = null;
                                                    reader.nextNull();
                                                }
                                            } else if (hasValue) {
                                                // If a key repeats, the later value overwrites the
                                                // earlier one.
                                                pMAssetIntervalModel.maintenanceIntervalRank = ((Integer) gson2.getAdapter(Integer.class).read(reader)).intValue();
                                            } else {
                                                // An int field cannot hold null, so a JSON null is
                                                // consumed and the field keeps its current value.
                                                reader.nextNull();
                                            }
                                        } else if (hasValue) {
                                            // Read as a Boolean here, though write treats
                                            // isEnabled as boolean.
                                            pMAssetIntervalModel.isEnabled = (Boolean) gson2.getAdapter(Boolean.class).read(reader);
                                        } else {
                                            reader.nextNull();
                                        }
                                    } else if (hasValue) {
                                        pMAssetIntervalModel.occurrenceRank = ((Integer) gson2.getAdapter(Integer.class).read(reader)).intValue();
                                    } else {
                                        reader.nextNull();
                                    }
                                } else if (hasValue) {
                                    pMAssetIntervalModel.reason = (String) gson2.getAdapter(String.class).read(reader);
                                } else {
                                    pMAssetIntervalModel.reason = null;
                                    reader.nextNull();
                                }
                            } else if (hasValue) {
                                pMAssetIntervalModel.intervalName = (String) gson2.getAdapter(String.class).read(reader);
                            } else {
                                pMAssetIntervalModel.intervalName = null;
                                reader.nextNull();
                            }
                        } else if (hasValue) {
                            pMAssetIntervalModel.dueParameters = (List) gson2.getAdapter(new PMDueParameterListTypeToken()).read(reader);
                        } else {
                            pMAssetIntervalModel.dueParameters = null;
                            reader.nextNull();
                        }
                    } else if (hasValue) {
                        pMAssetIntervalModel.intervalType = (String) gson2.getAdapter(String.class).read(reader);
                    } else {
                        pMAssetIntervalModel.intervalType = null;
                        reader.nextNull();
                    }
                } else if (hasValue) {
                    pMAssetIntervalModel.intervalId = (String) gson2.getAdapter(String.class).read(reader);
                } else {
                    pMAssetIntervalModel.intervalId = null;
                    reader.nextNull();
                }
            } else if (hasValue) {
                pMAssetIntervalModel.intervalDescription = (String) gson2.getAdapter(String.class).read(reader);
            } else {
                pMAssetIntervalModel.intervalDescription = null;
                reader.nextNull();
            }
        }
        // Runs only after every name in the object has been consumed.
        reader.endObject();
        return pMAssetIntervalModel;
    }
}
