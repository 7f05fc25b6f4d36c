/*
 * Runs the FAQ fragment's contact callback later, reaching that fragment through the click
 * listener that scheduled this runnable.
 */
package com.lanravo.fragment;

final class ContactLanraVoDelayedRunnable implements Runnable {
  private FAQContactClickListener listener;

  ContactLanraVoDelayedRunnable(FAQContactClickListener faq) {
    listener = faq;
  }

  @Override
  public void run() {
    listener.fragment.mContactLanraVoListener.onContact();
  }
}
