/*
 * Declares a request descriptor type extending the client's Descriptor without adding members.
 */
package app.request

import io.renbeza.client.Descriptor

interface RequestDescriptor : Descriptor {}
