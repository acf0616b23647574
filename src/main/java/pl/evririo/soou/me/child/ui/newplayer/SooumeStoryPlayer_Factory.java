/*
 * Creates SooumeStoryPlayer instances from a Context provider. get() fetches the context from the
 * provider on each call, while newInstance builds a player from a context the caller already has.
 */
package pl.evririo.soou.me.child.ui.newplayer;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SooumeStoryPlayer_Factory implements Factory<SooumeStoryPlayer> {
  private final Provider<Context> contextProvider;

  public SooumeStoryPlayer_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SooumeStoryPlayer get() {
    // Every call returns a new player, and none is kept by this factory.
    return newInstance(contextProvider.get());
  }

  public static SooumeStoryPlayer_Factory create(Provider<Context> contextProvider) {
    return new SooumeStoryPlayer_Factory(contextProvider);
  }

  public static SooumeStoryPlayer newInstance(Context context) {
    return new SooumeStoryPlayer(context);
  }
}
