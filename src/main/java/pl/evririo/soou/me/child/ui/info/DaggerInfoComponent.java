/*
 * Wires an InfoController to a new InfoPresenter built from the application component's
 * ApiService. A caller gets a Builder, passes a non-null AppComponent, then calls build. Each
 * inject call constructs a fresh presenter rather than reusing one.
 */
package pl.evririo.soou.me.child.ui.info;

import dagger.internal.Preconditions;

import pl.evririo.soou.me.child.app.AppComponent;

public final class DaggerInfoComponent implements InfoComponent {
    private final AppComponent appComponent;

    private DaggerInfoComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new DaggerInfoComponent.Builder();
    }

    /**
     * There is no caching, so two inject calls give two distinct presenters. A null from
     * apiService() throws a NullPointerException with this message before any presenter exists.
     */
    private InfoPresenter getInfoPresenter() {
        return new InfoPresenter(Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(InfoController infoController) {
        injectInfoController(infoController);
    }

    private InfoController injectInfoController(InfoController instance) {
        InfoController_MembersInjector.injectPresenter(instance, getInfoPresenter());
        return instance;
    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        public DaggerInfoComponent.Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Throws IllegalStateException if appComponent(...) was never called, so the component
         * cannot exist without its AppComponent.
         */
        public InfoComponent build() {
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerInfoComponent(appComponent);
        }
    }
}
