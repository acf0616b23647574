/*
 * Sets a DeviceNameController's deviceInfoProvider field. injectMembers fetches the value from the
 * stored Provider once per call, while the static injectDeviceInfoProvider takes the value
 * directly; DaggerDeviceNameComponent uses the static method.
 */
package pl.evririo.soou.me.child.ui.settings.name;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.evririo.soou.me.child.deviceinfo.DeviceInfoProvider;

public final class DeviceNameController_MembersInjector implements MembersInjector<DeviceNameController> {
  /**
   * Despite its name, this field is the Provider that wraps a DeviceInfoProvider, not a
   * DeviceInfoProvider itself.
   */
  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  public DeviceNameController_MembersInjector(Provider<DeviceInfoProvider> deviceInfoProvider) {
    this.deviceInfoProvider = deviceInfoProvider;
  }

  public static MembersInjector<DeviceNameController> create(
      Provider<DeviceInfoProvider> deviceInfoProvider) {
    return new DeviceNameController_MembersInjector(deviceInfoProvider);
  }

  @Override
  public void injectMembers(DeviceNameController instance) {
    injectDeviceInfoProvider(instance, deviceInfoProvider.get());
  }

  public static void injectDeviceInfoProvider(DeviceNameController instance,
      DeviceInfoProvider deviceInfoProvider) {
    instance.deviceInfoProvider = deviceInfoProvider;
  }
}
