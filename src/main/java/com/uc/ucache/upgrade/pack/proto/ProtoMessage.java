/*
 * Base for messages that convert to and from ProtoStruct. Subclasses supply an empty schema, fill
 * it in serialize, read it back in deserialize and create fresh instances. A nested message is
 * stored by adding its serialized struct under a parent id, and read back by deserializing into a
 * newInstance of the calling object's class.
 */
package com.uc.ucache.upgrade.pack.proto;

import com.uc.ucache.upgrade.pack.proto.platform.PlatformCheck;
import com.uc.ucache.upgrade.pack.proto.platform.PlatformHolder;

public abstract class ProtoMessage {
	/**
	 * Fixed at class load. With no platform instance the mode defaults to 4, so debug is on only
	 * when PlatformCheck reports mode 0.
	 */
	public static final boolean debugEnabled = (PlatformHolder.instance != null
             ? PlatformCheck.getMode() : 4) == 0;

	protected abstract ProtoStruct buildSchema();

	protected abstract boolean serialize(ProtoStruct param);

	protected abstract boolean deserialize(ProtoStruct param);

	protected abstract ProtoMessage newInstance();

	@Override
	public String toString() {
		if (!debugEnabled) {
			return this.getClass().getName() + "@"
					+ Integer.toHexString(this.hashCode());
		}

		ProtoStruct protoStruct = this.buildSchema();
		this.serialize(protoStruct);
		return protoStruct.toString();

	}

	final void addChild(final ProtoStruct protoStruct, final int id,
			final String descriptor) {
		// The schema is built before serialize so the struct has its field definitions before
		// values are put in; the child's id and descriptor are then overwritten to fit its slot in
		// the parent.
		ProtoStruct child = this.buildSchema();
		this.serialize(child);
		child.setId(id);
		child.setDescriptor(descriptor);
		protoStruct.add(child);
	}

	public final ProtoMessage getChild(final ProtoStruct protoStruct, final int id) {
		ProtoStruct field;

		// A field that is present but is not a ProtoStruct throws ClassCastException.
		field = (ProtoStruct) (protoStruct.getField(id));
		if ((field == null) || (!(field.hasValue()))) {
			return null;
		}

		int type = field.mType;
		// The child is an instance of the receiver's own class, so call this on a message of the
		// child's type.
		ProtoMessage obj = this.newInstance();
		obj.deserialize(field);
		return obj;
	}

	final public ProtoMessage getGrandchild(ProtoStruct ps, final int id, final int level) {

		// Looks up a group by id and then takes the entry at level inside it; if either step finds
		// nothing, null is returned.
		ps = (ProtoStruct) (ps.getFieldGroup(id));

		if (ps != null) {
			ps = (ProtoStruct) (ps.getField(level));
		}

		if ((ps == null) || (!(ps.hasValue()))) {
			return null;
		}

		int type = ps.mType;

		ProtoMessage obj = this.newInstance();
		obj.deserialize(ps);
		return obj;
	}
}
