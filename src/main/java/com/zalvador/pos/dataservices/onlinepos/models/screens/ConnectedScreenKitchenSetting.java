/*
 * Declares no fields, so Gson maps any JSON object onto an empty instance.
 */
package com.zalvador.pos.dataservices.onlinepos.models.screens;

public class ConnectedScreenKitchenSetting {
}
