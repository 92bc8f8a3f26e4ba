/*
 * A JSONObject that can pass through Java serialization. Each constructor defers to the parent.
 * writeObject stores the whole content as one JSON string, and readObject parses that string back
 * and copies each key into this instance. The two hooks must stay symmetric, because reading
 * expects exactly one String object.
 */
package com.ixleto.yw.custom;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JSONObjectExtend extends JSONObject implements Serializable {

	public JSONObjectExtend() {
		super();
	}

	public JSONObjectExtend(JSONObject copyFrom, String[] names) throws JSONException {
		super(copyFrom, names);
	}

	public JSONObjectExtend(JSONTokener readFrom) throws JSONException {
		super(readFrom);
	}

	public JSONObjectExtend(Map copyFrom) {
		super(copyFrom);
	}

	public JSONObjectExtend(String json) throws JSONException {
		super(json);
	}

	// JSONObject is not Serializable, so its content travels as JSON text.
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeObject(toString());
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		try {
			JSONObject json = new JSONObject((String) in.readObject());
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String strKey = keys.next();
				// put works here because deserialization first runs JSONObject's no-arg
				// constructor, the nearest non-serializable superclass, so its map already exists.
				put(strKey, json.get(strKey));
			}
		} catch (JSONException e) {
			throw new IOException(e.toString());
		}
	}
}
