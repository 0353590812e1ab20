// Stand-in for ZBar's result set; see ImageScanner.
package com.yanzhenjie.zbar;

import java.util.AbstractList;
import java.util.List;

/**
 * Unlike ZBar's SymbolSet, which is only a collection read through its iterator, this stub is a
 * list, so get(index) also works.
 */
public class SymbolSet extends AbstractList<Symbol> {
    private final List<Symbol> symbols;

    SymbolSet(List<Symbol> symbols) {
        this.symbols = symbols;
    }

    @Override
    public Symbol get(int index) {
        return symbols.get(index);
    }

    @Override
    public int size() {
        return symbols.size();
    }
}
