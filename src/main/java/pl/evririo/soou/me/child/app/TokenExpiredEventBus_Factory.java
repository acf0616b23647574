/*
 * Stateless factory making TokenExpiredEventBus instances; create() hands out one shared factory.
 */
package pl.evririo.soou.me.child.app;

import dagger.internal.Factory;

public final class TokenExpiredEventBus_Factory implements Factory<TokenExpiredEventBus> {
  private static final TokenExpiredEventBus_Factory INSTANCE = new TokenExpiredEventBus_Factory();

  @Override
  public TokenExpiredEventBus get() {
    return new TokenExpiredEventBus();
  }

  public static TokenExpiredEventBus_Factory create() {
    return INSTANCE;
  }

  public static TokenExpiredEventBus newInstance() {
    return new TokenExpiredEventBus();
  }
}
