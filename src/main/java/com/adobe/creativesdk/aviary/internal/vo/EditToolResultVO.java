package com.adobe.creativesdk.aviary.internal.vo;

import android.util.Log;

import com.adobe.creativesdk.aviary.internal.filters.ToolsFactory;

import java.util.Collection;
import java.util.LinkedList;

/**
 * This class is used to store each tool result.
 */
public class EditToolResultVO {

	/** The Constant TAG. */
	private static final String TAG = "EditToolResultVO";

	/** The tool. */
	private ToolsFactory.Tools tool;

	/** The action list. */
	private final LinkedList<String> actionList;

	/**
	 * Instantiates a new tool result vo.
	 * 
	 * @param tool
	 *           the associated tool
	 */
	public EditToolResultVO( ToolsFactory.Tools tool ) {
		this.tool = tool;

		// Final and created here, so the list is never null; valid() stays false until an action
		// is added.
		actionList = new LinkedList<String>();
	}

	/**
	 * Valid.
	 * 
	 * @return true, if the action list is not empty
	 */
	public boolean valid() {
		return actionList.size() > 0;
	}

	/**
	 * Returns the backing list itself, so changes made by the caller change this result and
	 * valid().
	 */
	public LinkedList<String> getActionList() {
		return actionList;
	}

	/**
	 * Replaces every recorded action with this single one.
	 */
	public void setActionList( String value ) {
		Log.d( TAG, "setActionList: " + value );
		actionList.clear();
		actionList.add( value );
	}

	public void addActionList( String value ) {
		Log.d( TAG, "addActionList: " + value );
		actionList.add( value );
	}

	public void addActionList( Collection<String> collection ) {
		Log.d( TAG, "addActionList: " + collection );
		actionList.addAll( collection );
	}

	/**
	 * Gets the tool.
	 * 
	 * @return the tool
	 */
	public ToolsFactory.Tools getTool() {
		return tool;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append( "EditToolResultVO" ).append( "{ " );
		builder.append( "tool: " + tool );
		if ( valid() ) builder.append( "actions:" + actionList );
		else builder.append( "INVALID" );
		builder.append( " }" );
		return builder.toString();
	}

	/**
	 * Clear all.
	 */
	public void clearAll() {
		actionList.clear();
	}

	/**
	 * Adds without logging and reports whether the list changed.
	 */
	public boolean addAll( Collection<? extends String> strings ) {
		return actionList.addAll( strings );
	}
}
