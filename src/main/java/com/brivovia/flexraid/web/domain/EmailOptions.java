/*
 * Persists fifteen on/off switches as one JPA entity row. They form three flags (success, failed,
 * schedule-only) for each of five operations: create, rsynch, validate, verify and restore. Each
 * flag has a plain getter and setter, and nothing ties one flag to another, so any combination can
 * be stored. The only generated value is the id, which the persistence provider assigns from the
 * shared ID_GEN table.
 */
package com.brivovia.flexraid.web.domain;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.TableGenerator;

@Entity
public class EmailOptions {

    /**
     * The id comes from the ID_GEN table row whose GEN_KEY is EMAIL_OPTIONS_ID. With
     * allocationSize 1 the provider takes one value per insert rather than reserving a block.
     * Being a boxed Short, it stays null until the entity is persisted and cannot exceed 32767.
     */
    @Id
    @TableGenerator(allocationSize = 1, table = "ID_GEN", pkColumnName = "GEN_KEY", valueColumnName = "GEN_VALUE", name = "EMAIL_OPTIONS_ID_GEN", pkColumnValue = "EMAIL_OPTIONS_ID")
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "EMAIL_OPTIONS_ID_GEN")
    private Short id;

    /**
     * Primitive booleans start as false, so a newly constructed instance has every flag off until
     * a setter changes it. None of these fields can hold null, so a persisted row always gets a
     * true or false value for each flag.
     */
    private boolean createSuccess;
    private boolean createFailed;
    private boolean createScheduleOnly;

    private boolean rsynchSuccess;
    private boolean rsynchFailed;
    private boolean rsynchScheduleOnly;

    private boolean validateSuccess;
    private boolean validateFailed;
    private boolean validateScheduleOnly;

    private boolean verifySuccess;
    private boolean verifyFailed;
    private boolean verifyScheduleOnly;

    private boolean restoreSuccess;
    private boolean restoreFailed;
    private boolean restoreScheduleOnly;

    /**
     * JPA requires a no-argument constructor so the provider can instantiate the entity when it
     * reads rows.
     */
    public EmailOptions() {
    }

    public Short getId() {
        return id;
    }

    public void setId(Short id) {
        this.id = id;
    }

    public boolean isCreateSuccess() {
        return createSuccess;
    }

    public void setCreateSuccess(boolean createSuccess) {
        this.createSuccess = createSuccess;
    }

    public boolean isCreateFailed() {
        return createFailed;
    }

    public void setCreateFailed(boolean createFailed) {
        this.createFailed = createFailed;
    }

    public boolean isCreateScheduleOnly() {
        return createScheduleOnly;
    }

    public void setCreateScheduleOnly(boolean createScheduleOnly) {
        this.createScheduleOnly = createScheduleOnly;
    }

    public boolean isRsynchSuccess() {
        return rsynchSuccess;
    }

    public void setRsynchSuccess(boolean rsynchSuccess) {
        this.rsynchSuccess = rsynchSuccess;
    }

    public boolean isRsynchFailed() {
        return rsynchFailed;
    }

    public void setRsynchFailed(boolean rsynchFailed) {
        this.rsynchFailed = rsynchFailed;
    }

    public boolean isRsynchScheduleOnly() {
        return rsynchScheduleOnly;
    }

    public void setRsynchScheduleOnly(boolean rsynchScheduleOnly) {
        this.rsynchScheduleOnly = rsynchScheduleOnly;
    }

    public boolean isValidateSuccess() {
        return validateSuccess;
    }

    public void setValidateSuccess(boolean validateSuccess) {
        this.validateSuccess = validateSuccess;
    }

    public boolean isValidateFailed() {
        return validateFailed;
    }

    public void setValidateFailed(boolean validateFailed) {
        this.validateFailed = validateFailed;
    }

    public boolean isValidateScheduleOnly() {
        return validateScheduleOnly;
    }

    public void setValidateScheduleOnly(boolean validateScheduleOnly) {
        this.validateScheduleOnly = validateScheduleOnly;
    }

    public boolean isVerifySuccess() {
        return verifySuccess;
    }

    public void setVerifySuccess(boolean verifySuccess) {
        this.verifySuccess = verifySuccess;
    }

    public boolean isVerifyFailed() {
        return verifyFailed;
    }

    public void setVerifyFailed(boolean verifyFailed) {
        this.verifyFailed = verifyFailed;
    }

    public boolean isVerifyScheduleOnly() {
        return verifyScheduleOnly;
    }

    public void setVerifyScheduleOnly(boolean verifyScheduleOnly) {
        this.verifyScheduleOnly = verifyScheduleOnly;
    }

    public boolean isRestoreSuccess() {
        return restoreSuccess;
    }

    public void setRestoreSuccess(boolean restoreSuccess) {
        this.restoreSuccess = restoreSuccess;
    }

    public boolean isRestoreFailed() {
        return restoreFailed;
    }

    public void setRestoreFailed(boolean restoreFailed) {
        this.restoreFailed = restoreFailed;
    }

    public boolean isRestoreScheduleOnly() {
        return restoreScheduleOnly;
    }

    public void setRestoreScheduleOnly(boolean restoreScheduleOnly) {
        this.restoreScheduleOnly = restoreScheduleOnly;
    }
}
