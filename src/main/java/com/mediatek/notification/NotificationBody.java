/*
 * Models a general app notification and writes it as one body XML element. Callers set scalar
 * fields and append actions and pages, whose lists are created on the first add. serialize then
 * writes, in a fixed order, sender, appId, icon, pages or title and content, timestamp, actions,
 * group id and result. Pages are sent instead of the single title and content only when the
 * protocol version is 340 or later and a page list exists; the icon also needs the icon config
 * flag. toString dumps the same data in brackets, plus summary, which serialize never writes.
 */
package com.mediatek.notification;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.mediatek.wearable.WearableConfig;
import com.mediatek.wearable.WearableManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlSerializer;

class NotificationBody extends BaseBody {
    /**
     * Holds Base64 text of a compressed JPEG, not the bitmap. It stays null until setIcon runs,
     * and the icon element is skipped while it is null or empty.
     */
    private String icon = null;
    /**
     * Title, summary and appId start empty. serialize tests with TextUtils.isEmpty, so an empty or
     * null title or appId writes no element.
     */
    private String title = "";
    private String summary = "";
    /**
     * Null until the first addAction; while null, serialize writes no action_num and no action
     * elements.
     */
    private ArrayList<Action> actions;
    private String appId = "";
    private String groupId;
    private String result;
    /**
     * Null until the first addPage; while null, serialize falls back to the single title and
     * content even on protocol 340 or later.
     */
    private ArrayList<Page> pages;

    public void setIcon(Bitmap bitmap) {
        // Compresses at JPEG quality 30 into memory, then Base64-encodes. The DEFAULT flag inserts
        // line breaks into the output, which the icon element carries inside CDATA.
        ByteArrayOutputStream binaryOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, binaryOutputStream);
        byte[] buffer = binaryOutputStream.toByteArray();
        this.icon = Base64.encodeToString(buffer
                , android.util.Base64.DEFAULT);
    }

    public String getIcon() {
        return icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }

    public void addAction(Action action) {
        if (actions == null) {
            actions = new ArrayList<Action>();
        }
        actions.add(action);
    }

    public ArrayList<Action> getActions() {
        return actions;
    }

    /**
     * Pairs an id with a display name. Both are written as flat action_id and action_name
     * siblings, with no wrapper element per action.
     */
    public static class Action {
        private String id;
        private String name;

        Action(String id , String name) {
            this.id = id;
            this.name = name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void addPage(Page page) {
        if (pages == null) {
            pages = new ArrayList<Page>();
        }
        pages.add(page);
    }

    public ArrayList<Page> getPages() {
        return pages;
    }

    /**
     * Holds an optional title and content; serialize writes each only when non-empty, both as
     * CDATA.
     */
    public static class Page {
        private String title;
        private String content;

        Page(String title, String content) {
            this.title = title;
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

    public void setGroupId(String id) {
        this.groupId = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return this.result;
    }

    @Override
    public void serialize(XmlSerializer serialize) throws IllegalArgumentException,
            IllegalStateException, IOException {
        serialize.startTag(null, "body");
        if (getSender() != null) {
            serialize.startTag(null, "sender");
            serialize.text(getSender());
            serialize.endTag(null, "sender");
        }
        if (!TextUtils.isEmpty(getAppId())) {
            serialize.startTag(null, "appId");
            serialize.text(getAppId());
            serialize.endTag(null, "appId");
        }
        // Needs both the icon config flag and a non-empty encoded string, so an icon set while the
        // flag is off is not sent.
        if (WearableConfig.isIconEnabled() && !TextUtils.isEmpty(getIcon())) {
            serialize.startTag(null, "icon");
            serialize.cdsect(getIcon());
            serialize.endTag(null, "icon");
        }
        // protocol version 340 and later sends pages; otherwise title and content
        if (WearableManager.getInstance().getProtocolVersion() >= 340 && getPages() != null) {
            // page_num is the list size and indexes start at 0, so two pages give page_num 2 with
            // index attributes 0 and 1.
            serialize.startTag(null, "page_num");
            serialize.text(String.valueOf(getPages().size()));
            serialize.endTag(null, "page_num");
            for (int i = 0; i < getPages().size(); ++i) {
                Page page = getPages().get(i);
                serialize.startTag(null, "page");
                serialize.attribute("", "index", String.valueOf(i));
                if (!TextUtils.isEmpty(page.getTitle())) {
                    serialize.startTag(null, "title");
                    serialize.cdsect(page.getTitle());
                    serialize.endTag(null, "title");
                }
                if (!TextUtils.isEmpty(page.getContent())) {
                    serialize.startTag(null, "content");
                    serialize.cdsect(page.getContent());
                    serialize.endTag(null, "content");
                }
                serialize.endTag(null, "page");
            }
        } else {
            // Fallback path: title and content go in CDATA and are skipped when null or empty.
            if (!TextUtils.isEmpty(getTitle())) {
                serialize.startTag(null, "title");
                serialize.cdsect(getTitle());
                serialize.endTag(null, "title");
            }
            if (!TextUtils.isEmpty(getContent())) {
                serialize.startTag(null, "content");
                serialize.cdsect(getContent());
                serialize.endTag(null, "content");
            }
        }

        if (getTimestamp() != 0) {
            serialize.startTag(null, "timestamp");
            serialize.text(String.valueOf(getTimestamp()));
            serialize.endTag(null, "timestamp");
        }
        // action_num counts every action, but an action with an empty id or name loses that
        // element, so ids and names line up only by order. E.g. actions (a, Open) and (b, "") give
        // action_num 2, then action_id a, action_name Open, action_id b.
        if (getActions() != null) {
            serialize.startTag(null, "action_num");
            serialize.text(String.valueOf(getActions().size()));
            serialize.endTag(null, "action_num");
            for (int i = 0; i < getActions().size(); ++i) {
                Action action = getActions().get(i);
                if (!TextUtils.isEmpty(action.getId())) {
                    serialize.startTag(null, "action_id");
                    serialize.text(action.getId());
                    serialize.endTag(null, "action_id");
                }
                if (!TextUtils.isEmpty(action.getName())) {
                    serialize.startTag(null, "action_name");
                    serialize.text(action.getName());
                    serialize.endTag(null, "action_name");
                }
            }
        }
        // Null and empty ids both write nothing; the value goes in CDATA.
        if (getGroupId() != null && !TextUtils.isEmpty(getGroupId())) {
            serialize.startTag(null, "group_id");
            serialize.cdsect(getGroupId());
            serialize.endTag(null, "group_id");
        }
        // Written as plain escaped text, and only when non-empty.
        if (!TextUtils.isEmpty(getResult())) {
            serialize.startTag(null, "result");
            serialize.text(getResult());
            serialize.endTag(null,"result");
        }
        serialize.endTag(null, "body");

    }

    /**
     * @return A string contains all information of this body.
     */
    @Override
    public String toString() {
        // The sender, icon, appId, summary and timestamp slots always appear, even when empty.
        // Pages replace the title and content slots under the same test serialize uses. The action
        // and group slots appear only when set.
        StringBuilder result = new StringBuilder();
        result.append("[");
        if (getSender() != null) {
            result.append(getSender());
        }
        result.append(", ");
        if (getIcon() != null) {
            result.append(getIcon());
        }
        result.append(", ");
        if (getAppId() != null) {
            result.append(getAppId());
        }
        if (WearableManager.getInstance().getProtocolVersion() >= 340 && getPages() != null) {
            result.append(", ");
            int size = getPages().size();
            // A count is printed only when non-zero, so an empty list leaves the separator with an
            // empty slot.
            if (size != 0) {
                result.append(getPages().size());
            }
            for (int i = 0; i < getPages().size(); ++i) {
                Page page = getPages().get(i);
                result.append(", ");
                if (page.getTitle() != null) {
                    result.append(page.getTitle());
                }
                result.append(", ");
                if (page.getContent() != null) {
                    result.append(page.getContent());
                }
            }
        } else {
            result.append(", ");
            if (getTitle() != null) {
                result.append(getTitle());
            }
            result.append(", ");
            if (getContent() != null) {
                result.append(getContent());
            }
        }

        result.append(", ");
        if (getSummary() != null) {
            result.append(getSummary());
        }
        result.append(", ");
        if (getTimestamp() != 0) {
            result.append(String.valueOf(getTimestamp()));
        }
        if (getActions() != null) {
            result.append(", ");
            int size = getActions().size();
            if (size != 0) {
                result.append(String.valueOf(getActions().size()));
            }
            for (int i = 0; i < getActions().size(); ++i) {
                Action action = getActions().get(i);
                result.append(", ");
                if (action.getId() != null) {
                    result.append(action.getId());
                }
                result.append(", ");
                if (action.getName() != null) {
                    result.append(action.getName());
                }
            }
        }
        if (getGroupId() != null) {
            result.append(", ");
            result.append(getGroupId());
        }
        result.append("]");

        return result.toString();
    }
}
