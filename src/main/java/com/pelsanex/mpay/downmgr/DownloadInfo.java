/*
 * Holds one download segment: an inclusive byte range [startPos, endPos], the bytes already
 * written from startPos, the total file size, and the url that rows are matched by. Only
 * compeleteSize can change after construction; SegmentDownloader advances it after each chunk and
 * resumes at startPos + compeleteSize.
 */
package com.pelsanex.mpay.downmgr;

/**
 * download thread information entity
 */
public final class DownloadInfo {

    private int threadId;

    private int startPos;

    private int endPos;

    /**
     * Relative to startPos, so a segment is complete when it equals endPos - startPos + 1.
     */
    private int compeleteSize;

    private int fileSize;

    private String url;

    public DownloadInfo(int threadId, int startPos, int endPos,
            int compeleteSize, int fileSize, String url) {
        this.threadId = threadId;
        this.startPos = startPos;
        this.endPos = endPos;
        this.compeleteSize = compeleteSize;
        this.fileSize = fileSize;
        this.url = url;
    }

    public final int getThreadId() {
        return threadId;
    }

    public final void setCompeleteSize(int compeleteSize) {
        this.compeleteSize = compeleteSize;
    }

    public final int getStartPos() {
        return startPos;
    }

    public final int getEndPos() {
        return endPos;
    }

    public final int getCompeleteSize() {
        return compeleteSize;
    }

    public final int getFileSize() {
        return fileSize;
    }

    public final String getUrl() {
        return url;
    }

    /**
     * Leaves out fileSize and url.
     */
    @Override
    public final String toString() {
        return "DownloadInfo [threadId=" + threadId + ", startPos=" + startPos
                + ", endPos=" + endPos + ", compeleteSize=" + compeleteSize
                + "]";
    }

}
