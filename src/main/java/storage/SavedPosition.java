package storage;

/**
 * The verse the daily notification shows, numbered as RandomVerse numbers its verse: chapter is
 * the book (its id, which is its 1-based place in the book list), verse is the chapter number and
 * verseEnd is the verse number in that chapter. The notification writes them "(chapter:verse:verseEnd)".
 */
public final class SavedPosition {
    public final String text;
    public final int chapter;
    public final int verse;
    public final int verseEnd;

    public SavedPosition(String text, int chapter, int verse, int verseEnd) {
        this.text = text;
        this.chapter = chapter;
        this.verse = verse;
        this.verseEnd = verseEnd;
    }
}
