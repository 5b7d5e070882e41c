package com.LanmeVan;

/**
 * Posted on the EventBus when a new tvskey has been fetched from the server and stored.
 */
public class TvskeyChangedEvent {
}
