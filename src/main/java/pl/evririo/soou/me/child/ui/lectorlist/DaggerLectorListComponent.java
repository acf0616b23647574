/*
 * Supplies a LectorListController with a new LectorListPresenter built around the AppComponent's
 * AppPreferences. Callers obtain a Builder, pass a non-null AppComponent, and call build. The
 * setter throws NullPointerException on null, and build throws IllegalStateException if that step
 * was skipped.
 */
package pl.evririo.soou.me.child.ui.lectorlist;

import dagger.internal.Preconditions;

import pl.evririo.soou.me.child.app.AppComponent;

public final class DaggerLectorListComponent implements LectorListComponent {
    private final AppComponent appComponent;

    private DaggerLectorListComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new DaggerLectorListComponent.Builder();
    }

    /**
     * Called once per inject, so each controller gets its own presenter. A null from preferences()
     * fails here with a NullPointerException carrying this message.
     */
    private LectorListPresenter getLectorListPresenter() {
        return new LectorListPresenter(Preconditions.checkNotNull(appComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(LectorListController lectorListController) {
        injectLectorListController(lectorListController);
    }

    private LectorListController injectLectorListController(LectorListController instance) {
        LectorListController_MembersInjector.injectPresenter(instance, getLectorListPresenter());
        return instance;
    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        public DaggerLectorListComponent.Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public LectorListComponent build() {
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerLectorListComponent(appComponent);
        }
    }
}
