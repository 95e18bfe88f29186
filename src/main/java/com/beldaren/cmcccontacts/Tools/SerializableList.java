/*
 * An ArrayList that serializes itself through Externalizable: it writes the element count, then
 * each element in order. An element that is not Serializable is written as null, so the count
 * still matches the number of objects readExternal reads back.
 */
package com.beldaren.cmcccontacts.Tools;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 序列化列表，用于ArrayList
 */
@SuppressWarnings("serial")
public final class SerializableList extends ArrayList implements Externalizable {
	/**
	 * 序列化存值
	 * */
	@Override
	public final void writeExternal(ObjectOutput objectOutput)
			throws IOException {
		// 输出个数
		objectOutput.writeInt(size());
		for (int i = 0; i < size(); i++) {
			if (get(i) instanceof Serializable) {

				objectOutput.writeObject(get(i));
			} else {
				objectOutput.writeObject(null);
			}
		}
	}

	/**
	 * 序列化还原
	 * */
	@Override
	public final void readExternal(ObjectInput objectInput) throws IOException,
			ClassNotFoundException {
		// 读取个数
		int size = objectInput.readInt();
		// Reserving capacity for the stored count avoids regrowing during the reads; any
		// placeholder written as null comes back as a null element.
		ensureCapacity(size);
		for (int i = 0; i < size; i++) {
			this.add(objectInput.readObject());
		}
	}
}
