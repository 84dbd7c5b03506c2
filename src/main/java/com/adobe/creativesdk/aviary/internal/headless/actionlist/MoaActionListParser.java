/*
 * Builds, reads and sends across Android parcels JSON descriptions of editing action lists. A list
 * wraps a root object that holds an "actions" array and a version. Each action is a JSON object
 * with a "name" and a "parameters" object. Typed wrappers are made on demand from those objects by
 * a factory keyed on the upper-cased name. Adding an action puts its own JSON object into the
 * parent's array, so the tree that toString and parceling serialize holds it. Creation failures
 * print the stack trace and yield null instead of throwing.
 */
package com.adobe.creativesdk.aviary.internal.headless.actionlist;

import android.os.Parcel;
import android.os.Parcelable;

import com.adobe.creativesdk.aviary.internal.headless.moa.Moa;
import com.adobe.creativesdk.aviary.internal.headless.moa.Moa.MoaActionType;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings ("unused")
public class MoaActionListParser {
	
	// Returns null both for malformed JSON and for a well-formed object without an "actions" key.
	// For example, "{}" gives null, while {"actions":[]} gives an empty list.
	public static MoaActionList parseActionList (String data){
		try{
			JSONObject root = new JSONObject(data);
			if(root.has(MoaActionList.JSON_PROPERTY_ACTIONS)){
				return new MoaActionList(root);				
			}
			
		} catch(JSONException e){
			e.printStackTrace();
		}
		return null;
	}
	
	// Only the JSONException declared by the constructor is caught; in that case the caller gets
	// null.
	public static MoaActionList newActionList() {	
		try {			
			return new MoaActionList();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	// Starts a list whose only entry is the given action's JSON object, so action must be
	// non-null.
	public static MoaActionList newActionList(MoaAction action) {		
		try {
			return new MoaActionList(action);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}	
	
	// Only GROUP produces an action here; every other type falls to the default branch and returns
	// null. Simple and content actions come only from existing JSON, through MoaActionFactory.
	public static MoaAction newAction(MoaActionType type) {
		switch(type){
			case GROUP:
				try {
					return new MoaActionGroup();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
		}
		return null;
	}
	
	// For GROUP, newAction yields a MoaActionGroup or null, so the cast holds and a null result
	// passes through.
	public static MoaActionGroup newActionGroup() {
		return (MoaActionGroup)newAction(MoaActionType.GROUP);
	}

	public static class MoaActionList implements Parcelable {
		private static final String JSON_PROPERTY_ACTIONS = "actions";
		private static final String JSON_PROPERTY_VERSION = "version";

		/**
		 * The "actions" array inside root is also held here, so entries added to it show up in
		 * toString and in the parcel.
		 */
		private final JSONObject root;
		private final JSONArray actions;

		MoaActionList(MoaAction action) throws JSONException {
			this();
			actions.put(action.getJSONObject());
		}

		MoaActionList() throws JSONException{			
			root = new JSONObject();
			actions = new JSONArray();
			root.put(JSON_PROPERTY_ACTIONS, actions);
			// The version is stamped from Moa only for lists built here; lists parsed from JSON
			// keep whatever version they carry.
			root.put(JSON_PROPERTY_VERSION, Moa.getMoaLiteVersion());
		}
		
		MoaActionList(JSONObject root) {
			this.root = root;
			// optJSONArray gives null when the key is missing or not an array. size, get and add
			// need a real array here.
			this.actions = root.optJSONArray(JSON_PROPERTY_ACTIONS);
		}		
		
		protected MoaActionList(Parcel in) throws JSONException {
			// The parcel carries the whole list as the single JSON string written by
			// writeToParcel.
			this(new JSONObject(in.readString()));
		}

		public int size() {
			return actions.length();
		}

		/**
		 * Builds a new wrapper on each call, typed by the entry's name. The index must be within
		 * 0..size()-1.
		 */
		public MoaAction get(int index) {
			return MoaActionFactory.create(actions.optJSONObject(index));
		}

		public void add(MoaAction action) {
			// Appends the action's own JSON object, not a copy made here, so later edits to its
			// parameters show in the list's output.
			actions.put(action.object);
		}

		@Override
		public String toString() {
			return root.toString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(root.toString());
		}

		/**
		 * Returns null when the parcelled string is not valid JSON.
		 */
		public static final Creator<MoaActionList> CREATOR = new Creator<MoaActionList>() {
			public MoaActionList createFromParcel(Parcel in) {
				try {
					return new MoaActionList(in);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return null;
			}

			public MoaActionList[] newArray(int size) {
				return new MoaActionList[size];
			}
		};

	}
	public static abstract class MoaAction  implements Parcelable {		
		private static final String JSON_PROPERTY_NAME = "name";
		private static final String JSON_PROPERTY_PARAMETERS = "parameters";
		/**
		 * object is the action's full JSON. parameters is its nested "parameters" object, kept so
		 * that subclasses read and write it directly.
		 */
		protected final JSONObject object;
		protected final JSONObject parameters;

		protected MoaAction(MoaActionType type) throws JSONException {			
			object = new JSONObject();
			parameters = new JSONObject();
			object.put(JSON_PROPERTY_PARAMETERS, parameters);
			// Stores the enum constant in lower case using Locale.US, so GROUP becomes "group"
			// whatever the device locale. getType and the factory undo this by upper-casing.
			object.put(JSON_PROPERTY_NAME, type.name().toLowerCase(Locale.US));
		}

		public MoaAction(JSONObject object) {
			this.object = object;
			// parameters is null when the object has no "parameters" object; subclasses reading it
			// then fail.
			this.parameters = object.optJSONObject(JSON_PROPERTY_PARAMETERS);
		}
		
		public MoaAction(Parcel in) throws JSONException {
			this(new JSONObject(in.readString()));
		}
		
		public MoaActionType getType() {
			// valueOf throws IllegalArgumentException when the stored name matches no
			// MoaActionType constant.
			return MoaActionType.valueOf(name().toUpperCase(Locale.US));
		}

		public String name() {
			return object.optString(JSON_PROPERTY_NAME);
		}

		public abstract boolean isContent();
		
		public abstract boolean isGroup();

		@Override
		public String toString() {			
			return object.toString();
		}
		
		public JSONObject getJSONObject() {
			return object;
		}
		
		public JSONObject getJSONParameters() {
			return parameters;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(object.toString());
		}
	}
	
	// Used by the factory for any type it does not special-case. It is neither content nor a
	// group.
	public static class SimpleAction extends MoaAction {

		protected SimpleAction(MoaActionType type) throws JSONException {
			super(type);
		}
		
		public SimpleAction(JSONObject object) {
			super(object);
		}
		
		public SimpleAction(Parcel in) throws JSONException {
			super(in);
		}
		
		@Override
		public boolean isContent () {
			return false;
		}
		
		@Override
		public boolean isGroup () {
			return false;
		}

		public static final Creator<SimpleAction> CREATOR = new Creator<SimpleAction>() {
			public SimpleAction createFromParcel(Parcel in) {
				try {
					return new SimpleAction(in);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return null;
			}
			
			public SimpleAction[] newArray(int size) {
				return new SimpleAction[size];
			}
		};
	}
	
	// Keeps its member actions in a "components" array inside parameters. An "actionType"
	// parameter, set by the first add, names the type every member must share.
	public static class MoaActionGroup extends MoaAction implements Parcelable {
		
		private static final String JSON_PROPERTY_COMPONENTS = "components";
		private static final String JSON_PROPERTY_ACTION_TYPE = "actionType";
		private final JSONArray components;

		protected MoaActionGroup() throws JSONException {
			super(MoaActionType.GROUP);
			components = new JSONArray();
			// Linking the array into parameters is what makes members part of the serialized JSON.
			parameters.put(JSON_PROPERTY_COMPONENTS, components);
		}
		
		public MoaActionGroup(JSONObject object) {
			super(object);
			components = parameters.optJSONArray(JSON_PROPERTY_COMPONENTS);
		}
		
		protected MoaActionGroup (Parcel in) throws JSONException {
			super(in);
			components = parameters.optJSONArray(JSON_PROPERTY_COMPONENTS);
		}

		public MoaAction get (int index) {
			return MoaActionFactory.create(components.optJSONObject(index));	
		}
		
		/**
		 * Reports the members' type rather than GROUP, and returns null until the first add sets
		 * "actionType".
		 */
		@Override
		public MoaActionType getType () {
			if(parameters.has(JSON_PROPERTY_ACTION_TYPE)){
				return MoaActionType.valueOf(parameters.optString(JSON_PROPERTY_ACTION_TYPE).toUpperCase(Locale.US));
			}
			return null;
		}
		
		@Override
		public boolean isContent () {
			// The first member decides, because add keeps all members of one type; an empty group
			// is not content.
			if(size() > 0){
				MoaAction first = get(0);
				return first.isContent();
			}
			return false;
		}
		
		@Override
		public boolean isGroup() {
			return true;
		}
		
		public int size () {
			return components.length();
		}
		
		/**
		 * Example: on an empty group, adding an action named "effect" sets actionType to "effect"
		 * and appends it. Adding a "frame" action next compares EFFECT with FRAME and throws, so
		 * nothing is appended.
		 */
		public void add (MoaAction action) {
			MoaActionType type = getType();
			if(null != type && type != MoaActionType.valueOf(action.name().toUpperCase(Locale.US))){
				throw new IllegalArgumentException("action must have the same actionType");
			}
			if(null == type){
				try {
					parameters.put(JSON_PROPERTY_ACTION_TYPE, action.name());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			components.put(action.object);
		}
		

		@Override
		public int describeContents () {
			return 0;
		}
		
		@Override
		public void writeToParcel (Parcel dest, int flags) {
			// The group needs nothing beyond the base form, since components and actionType travel
			// inside the same JSON string.
			super.writeToParcel(dest, flags);
		}

		public static final Creator<MoaActionGroup> CREATOR = new Creator<MoaActionGroup>() {
			public MoaActionGroup createFromParcel(Parcel in) {
				try {
					return new MoaActionGroup(in);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return null;
			}
			
			public MoaActionGroup[] newArray(int size) {
				return new MoaActionGroup[size];
			}
		};
		
	}

	// Content actions refer to a downloadable pack. isContent and isGroup are final, so subclasses
	// only decide how the pack id is stored.
	public static abstract class MoaContent extends MoaAction {
		
		public MoaContent(JSONObject object) {
			super(object);
		}

		public MoaContent(Parcel in) throws JSONException {
			super(in);
		}
		
		@Override
		public final boolean isContent() {
			return true;
		}

		@Override
		public final boolean isGroup() {
			return false;
		}
		
		public abstract String getPackId();
	}

	public static class MoaContentAction extends MoaContent implements Parcelable {
		/**
		 * Both ids are read from parameters with optString, so they are never null.
		 */
		private static final String JSON_PROPERTY_PACK = "pack";
		private static final String JSON_PROPERTY_ITEM = "item";

		public MoaContentAction(JSONObject object) {
			super(object);
		}

		protected MoaContentAction(Parcel in) throws JSONException {
			super(in);
		}

		@Override
		public final String getPackId() {
			return parameters.optString(JSON_PROPERTY_PACK);
		}

		public final String getItemId() {
			return parameters.optString(JSON_PROPERTY_ITEM);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
		}

		public static final Creator<MoaContentAction> CREATOR = new Creator<MoaContentAction>() {
			public MoaContentAction createFromParcel(Parcel in) {
				try {
					return new MoaContentAction(in);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return null;
			}

			public MoaContentAction[] newArray(int size) {
				return new MoaContentAction[size];
			}
		};
	}

	public static class MoaCustomContentAction extends MoaContent implements Parcelable {
		/**
		 * Unlike MoaContentAction, the pack id is kept under "assetID". The factory looks for this
		 * key to choose between the two sticker wrappers.
		 */
		private static final String JSON_PROPERTY_PACK = "assetID";

		public MoaCustomContentAction(JSONObject object) {
			super(object);
		}

		protected MoaCustomContentAction(Parcel in) throws JSONException {
			super(in);
		}

		@Override
		public String getPackId() {
			return parameters.optString(JSON_PROPERTY_PACK);
		}

		/**
		 * Writes into the shared parameters object, so the new id shows in any list or group
		 * holding this action.
		 */
		public void setPackId(String packId) throws JSONException {
			parameters.put(JSON_PROPERTY_PACK, packId);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
		}

		public static final Creator<MoaCustomContentAction> CREATOR = new Creator<MoaCustomContentAction>() {
			public MoaCustomContentAction createFromParcel(Parcel in) {
				try {
					return new MoaCustomContentAction(in);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return null;
			}

			public MoaCustomContentAction[] newArray(int size) {
				return new MoaCustomContentAction[size];
			}
		};
	}

	static class MoaActionFactory {
		static MoaAction create(JSONObject object){
			// Reverses the lower-casing done when an action is created; a name with no matching
			// constant throws IllegalArgumentException.
			MoaActionType type = MoaActionType.valueOf(object.optString("name").toUpperCase(Locale.US));
			switch(type){
				case GROUP:
					return new MoaActionGroup(object);
				case EFFECT:
				case FRAME:
				case OVERLAY:
					return new MoaContentAction(object);
				case STICKER:
					// A sticker whose parameters contain "assetID" becomes custom content; any
					// other sticker uses pack and item ids. The parameters object must be present.
					if (object.optJSONObject(MoaAction.JSON_PROPERTY_PARAMETERS).has(MoaCustomContentAction.JSON_PROPERTY_PACK)) {
						return new MoaCustomContentAction(object);
					}
					return new MoaContentAction(object);
				default:
					// Every type not listed above becomes a plain SimpleAction.
					return new SimpleAction(object);
			}
		}
	}

}
