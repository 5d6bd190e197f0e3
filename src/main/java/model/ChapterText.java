package model;

import java.util.ArrayList;

/** One chapter of a book: its name and its verses in order. */
public final class ChapterText {
    public int bookId;
    public String chapterName;
    public ArrayList<String> verses;
}
