-- Rows that the LDAP, device administrator and third-party source jobs (J9, J17, J19) read by fixed id and never
-- create.
-- The platform's root user group (id 1): synced accounts and LDAP users with no group of their own go there
-- (SyncAcmUserMgrImpl.DEFAULT_USERGROUPID, LdapConfigMgrImpl).
INSERT IGNORE INTO TBL_USER_GROUP (ID, NAME, PARENT_ID, PATH, DESCRIPTION) VALUES (1, 'Root', NULL, '1', '');
