package com.jalvonex.exhibition.registerpal.model;

/**
 * One hit of the person search of the expo interface.
 */
public class SearchPersonModel {
    public String personId;
}
