package com.ixleto.yw.custom;

import java.io.Serializable;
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

}
