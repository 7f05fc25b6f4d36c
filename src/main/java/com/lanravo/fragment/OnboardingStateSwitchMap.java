package com.lanravo.fragment;

/**
 * Switch map from onboarding states to switch case indices
 */
final class OnboardingStateSwitchMap {
    /**
     * Sized by allValues(); each slot holds the case index for that state's ordinal.
     */
    static final int[] $SwitchMap$com$lanravo$fragment$OnboardingState = new int[OnboardingState.allValues().length];

    static {
        // Each entry is guarded on its own so a missing constant leaves only its slot as 0.
        try {
            $SwitchMap$com$lanravo$fragment$OnboardingState[OnboardingState.INITIALIZED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$com$lanravo$fragment$OnboardingState[OnboardingState.SHOWING_SLIDES.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$com$lanravo$fragment$OnboardingState[OnboardingState.SHOWING_VIDEO.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$com$lanravo$fragment$OnboardingState[OnboardingState.EDITING_AVATAR.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$com$lanravo$fragment$OnboardingState[OnboardingState.SIGN_IN_EXISTING.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) { }
    }
}
