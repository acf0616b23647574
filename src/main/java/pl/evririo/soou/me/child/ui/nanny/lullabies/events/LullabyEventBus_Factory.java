/*
 * Supplies LullabyEventBus instances through one stateless factory object. create() always returns
 * that shared factory, while get() and newInstance() build a new bus on every call.
 */
package pl.evririo.soou.me.child.ui.nanny.lullabies.events;

import dagger.internal.Factory;

public final class LullabyEventBus_Factory implements Factory<LullabyEventBus> {
  private static final LullabyEventBus_Factory INSTANCE = new LullabyEventBus_Factory();

  @Override
  public LullabyEventBus get() {
    return newInstance();
  }

  public static LullabyEventBus_Factory create() {
    return INSTANCE;
  }

  public static LullabyEventBus newInstance() {
    return new LullabyEventBus();
  }
}
