package com.meltavex.camera.android.network.talk.db.orm.serializer;

/**
 * Converts a field type D that has no column type of its own to a stored type S and back.
 */
public abstract class TypeSerializer<S, D> {
	public abstract Class<D> getDeserializedType();

	public abstract Class<S> getSerializedType();

	public abstract S serialize(D data);

	public abstract D deserialize(S data);
}
