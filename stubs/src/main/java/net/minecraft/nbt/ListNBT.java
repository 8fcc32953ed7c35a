// Host stand-in, not the real class.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** Tag type 9: a list whose elements all share one tag type (fixed by the first element). */
public class ListNBT extends AbstractList<INBT> implements INBT {
    private final List<INBT> list = new ArrayList<>();
    private byte type;

    /** Host-internal: the element tag type, 0 while empty. */
    public byte elementType() {
        return type;
    }

    /** getCompound: the compound at i, or an empty one (other type, out of range). */
    public CompoundNBT func_150305_b(int i) {
        INBT t = i >= 0 && i < list.size() ? list.get(i) : null;
        return t instanceof CompoundNBT ? (CompoundNBT) t : new CompoundNBT();
    }

    /** Checks t against the elements that stay (others of them) and adopts its type. */
    private INBT accept(INBT t, int others) {
        if (others > 0 && t.getId() != type) {
            throw new IllegalArgumentException("tag type " + t.getId() + " in a list of type " + type);
        }
        type = t.getId();
        return t;
    }

    @Override
    public INBT get(int i) {
        return list.get(i);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public void add(int i, INBT t) {
        list.add(i, accept(t, list.size()));
    }

    @Override
    public INBT set(int i, INBT t) {
        return list.set(i, accept(t, list.size() - 1));
    }

    @Override
    public INBT remove(int i) {
        INBT old = list.remove(i);
        if (list.isEmpty()) {
            type = 0;
        }
        return old;
    }

    @Override
    public byte getId() {
        return 9;
    }

    @Override
    public ListNBT copy() {
        ListNBT out = new ListNBT();
        for (INBT t : list) {
            out.add(t.copy());
        }
        return out;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) {
            sb.append(i == 0 ? "" : ",").append(list.get(i));
        }
        return sb.append(']').toString();
    }
}
