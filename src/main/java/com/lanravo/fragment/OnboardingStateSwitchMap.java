package com.lanravo.fragment;

/**
 * Switch map from onboarding states to switch case indices
 */
final class OnboardingStateSwitchMap {
    /**
     * Sized by copyValues(); each slot holds the case index for that state's ordinal.
     */
    static final int[] $SwitchMap$com$lanravo$fragment$OnboardingState = new int[FTUEState.copyValues().length];

    static {
        // Each entry is guarded on its own so a missing constant leaves only its slot as 0.
        try {
            $SwitchMap$com$lanravo$fragment$OnboardingState[FTUEState.INITIALIZED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$com$lanravo$fragment$OnboardingState[FTUEState.SHOWING_SLIDES.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$com$lanravo$fragment$OnboardingState[FTUEState.SHOWING_VIDEO.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$com$lanravo$fragment$OnboardingState[FTUEState.EDITING_AVATAR.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$com$lanravo$fragment$OnboardingState[FTUEState.SIGN_IN_EXISTING.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) { }
    }
}
