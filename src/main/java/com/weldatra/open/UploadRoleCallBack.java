/*
 * Receives the status of a role upload started through MCApi.uploadRole.
 */
package com.weldatra.open;

/**
 * 上传角色回调，"1"为成功
 */
public interface UploadRoleCallBack {
    void onUploadComplete(String status);
}
