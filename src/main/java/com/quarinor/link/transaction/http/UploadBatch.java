/*
 * Pairs one upload file with its list of MacData entries in a mutable holder that has a
 * constructor, getters and setters, and no other logic.
 */
package com.quarinor.link.transaction.http;

import java.io.File;
import java.util.List;

public class UploadBatch {
    private File file;
    private List<MacData> list;

    public UploadBatch(File file, List<MacData> list) {
        this.file = file;
        this.list = list;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public List<MacData> getList() {
        return list;
    }

    public void setList(List<MacData> list) {
        this.list = list;
    }
}
