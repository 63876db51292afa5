/*
 * Collects objects into one untyped ArrayList through chained calls, each of which returns the
 * builder.
 */
package fr.alvario.partychat.utils;

import java.util.ArrayList;
import java.util.List;

public class ListBuilder {

    private ArrayList list;

    public ListBuilder() {
        this.list = new ArrayList();
    }

    public ListBuilder add(Object object) {
        this.list.add(object);
        return this;
    }

    public ListBuilder addAll(Object... objects) {
        for(Object object : objects)
            this.list.add(object);
        return this;
    }

    public ListBuilder addAll(List<Object> objects) {
        for(Object object : objects)
            this.list.add(object);
        return this;
    }

    /**
     * Returns the internal list itself, so later add calls on this builder also change it.
     */
    public List build() {
        return this.list;
    }

}
