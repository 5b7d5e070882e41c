package com.tencent.qqlivetv.statusbar.event;

/**
 * Tells the status bar items that the item of the given priority (its show type) is shown or
 * hidden. {@link EventAgency} lets only the highest-priority visible one through.
 */
public class ItemShowEvent {

    private final int priority;
    private final boolean visible;

    public ItemShowEvent(int priority, boolean visible) {
        this.priority = priority;
        this.visible = visible;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ItemShowEvent)) {
            return false;
        }
        ItemShowEvent other = (ItemShowEvent) o;
        return priority == other.priority && visible == other.visible;
    }

    @Override
    public int hashCode() {
        return priority * 2 + (visible ? 1 : 0);
    }

    @Override
    public String toString() {
        return "ItemShowEvent{priority=" + priority + ", visible=" + visible + "}";
    }
}
