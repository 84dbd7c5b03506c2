// Stand-in for the image-editor SDK's tool list loader (not in the tree): turns the tool names of
// the launch intent into tool entries and posts them on the event bus.
package com.adobe.creativesdk.aviary.async_tasks;

import android.os.AsyncTask;

import com.adobe.creativesdk.aviary.internal.content.ToolEntry;
import com.adobe.creativesdk.aviary.internal.filters.ToolsFactory;
import com.adobe.creativesdk.aviary.panels.AbstractPanelLoaderService;
import com.adobe.creativesdk.aviary.utils.EventBusUtils;

import java.util.ArrayList;
import java.util.List;

public class ToolsLoaderAsyncTask extends AsyncTask<String, Void, ToolsLoaderAsyncTask.ToolsLoadedEvent> {

    public static class ToolsLoadedEvent {
        public final List<ToolEntry> tools;
        /** True when a content tool (stickers, overlays) is in the list. */
        public final boolean hasContentTool;

        ToolsLoadedEvent(List<ToolEntry> tools, boolean hasContentTool) {
            this.tools = tools;
            this.hasContentTool = hasContentTool;
        }
    }

    @Override
    protected ToolsLoadedEvent doInBackground(String... names) {
        List<ToolEntry> entries = new ArrayList<>();
        boolean content = false;
        for (String name : names) {
            ToolsFactory.Tools tool;
            try {
                tool = ToolsFactory.Tools.valueOf(name);
            } catch (IllegalArgumentException e) {
                continue;
            }
            content |= tool == ToolsFactory.Tools.STICKERS || tool == ToolsFactory.Tools.OVERLAYS;
            ToolEntry entry = AbstractPanelLoaderService.findEntry(tool);
            if (null != entry) entries.add(entry);
        }
        return new ToolsLoadedEvent(entries, content);
    }

    @Override
    protected void onPostExecute(ToolsLoadedEvent event) {
        EventBusUtils.getInstance().post(event);
    }
}
