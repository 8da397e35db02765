package com.zalvador.pos;

import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.ConfigurationPaymentDevice;
import com.zalvador.pos.configuration.models.PaymentDeviceType;
import com.zalvador.pos.peripherals.renbeza.RenbeZaTerminal;

import j$.util.Collection$_EL;

import java.lang.ref.WeakReference;

/**
 * Starts the RenbeZa terminal for the first configured RenbeZa device, if there is one.
 */
class MainActivity$31 implements Runnable {
        final /* synthetic */ MainActivity this$0;

        MainActivity$31(final MainActivity mainActivity) {
            this.this$0 = mainActivity;
        }

        static boolean isRenbeZaDevice(final ConfigurationPaymentDevice configurationPaymentDevice) {
            return configurationPaymentDevice.getTerminalType() == PaymentDeviceType.RenbeZa;
        }

        @Override
        public void run() {
            // Only the first RenbeZa device is used; any others are ignored.
            final ConfigurationPaymentDevice configurationPaymentDevice = (ConfigurationPaymentDevice) Collection$_EL.stream(ConfigurationManager.getConfig().getPaymentDevices()).filter(new MainActivity$31$$ExternalSyntheticLambda0()).findFirst().orElse(null);
            // No device, a null address or a blank address means RenbeZa is not set up.
            if (configurationPaymentDevice != null && configurationPaymentDevice.getTerminalAddress() != null) {
                if (!configurationPaymentDevice.getTerminalAddress().trim().equals("")) {
                    // The activity is passed through a WeakReference, so the terminal does not
                    // keep MainActivity alive.
                    RenbeZaTerminal.initRenbeZa(this.this$0.getApplication(), new WeakReference<MainActivity>(this.this$0), ConfigurationManager.getConfig().getBranch().Id, ConfigurationManager.getConfig().getRegister().Number, configurationPaymentDevice.getTerminalAddress());
                }
            }
        }
    }
