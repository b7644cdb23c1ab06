/*
 * Abstract base that gives each model a label, empty by default.
 */
package com.uc.application.plworker.framework.model;

public abstract class BaseModel {
    public String label = "";
}
