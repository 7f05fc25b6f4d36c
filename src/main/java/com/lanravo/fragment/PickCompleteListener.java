/*
 * Single-method interface that hands a User to whoever implements onPickComplete.
 */
package com.lanravo.fragment;

import com.lanravo.model.User;

interface PickCompleteListener
{
    void onPickComplete(final User user);
}
