package com.lanravo.fragment.base;

/**
 * Base of the screens shown inside the home activity.
 */
public abstract class BaseHomeFragment extends BaseLanravoFragment {
}
