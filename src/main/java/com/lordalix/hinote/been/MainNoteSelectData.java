package com.lordalix.hinote.been;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps an ordered list of selected MainNoteBeen objects and matches them by identity (==), not
 * equals. click toggles membership, select adds only when absent, and unSelect removes the first
 * identical entry. getSelectData returns the live list, so callers see later changes and can
 * change it.
 */
public class MainNoteSelectData {
    List<MainNoteBeen> selectData = new ArrayList<>();

    /**
     * Removing inside the for-each is allowed only because the method returns right away;
     * iterating on would throw ConcurrentModificationException.
     */
    public void click(MainNoteBeen noteBeen) {
        for (MainNoteBeen note : selectData) {
            if (note == noteBeen) {
                selectData.remove(note);
                return;
            }
        }
        selectData.add(noteBeen);
    }

    public void select(MainNoteBeen mainNoteBeen) {
        if (!had(mainNoteBeen)) {
            selectData.add(mainNoteBeen);
        }
    }

    public void unSelect(MainNoteBeen mainNoteBeen) {
        for (MainNoteBeen mainNoteBeen1 : selectData) {
            if (mainNoteBeen1 == mainNoteBeen) {
                selectData.remove(mainNoteBeen1);
                return;
            }
        }
    }

    /**
     * Linear scan by reference, so an equal but distinct object counts as absent.
     */
    public boolean had(MainNoteBeen mainNoteBeen) {
        for (MainNoteBeen mainNoteBeen1 : selectData) {
            if (mainNoteBeen1 == mainNoteBeen) {
                return true;
            }
        }
        return false;
    }

    public void clear() {
        selectData.clear();
    }

    public List<MainNoteBeen> getSelectData() {
        return selectData;
    }
}
