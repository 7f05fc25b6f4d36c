/*
 * Orders File objects by last-modified time, oldest first. For example, a file modified at 100 ms
 * sorts before one modified at 200 ms.
 */
package com.lanravo.sso.LanravoAccount;

import java.io.File;
import java.util.Comparator;

final class FileLastModifiedComparator implements Comparator {

    @Override
    public final int compare(Object lhs, Object rhs) {
        File l = (File) lhs;
        File r = (File) rhs;

        return Long.valueOf(l.lastModified()).compareTo(r.lastModified());
    }
}
