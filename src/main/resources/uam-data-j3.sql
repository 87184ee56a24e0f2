-- Online users, logs and reports: what their SQL names and never creates itself. Run at every start after Hibernate's
-- schema update, so each statement leaves what exists as it is.

-- The index that the authentication-failure list names in its MySQL hint (Use Index): without it the list fails.
CREATE INDEX IF NOT EXISTS IND_AUTH_FAIL_UNION ON TBL_AUTH_FAIL (OCCURE_TIME, USER_NAME);

-- The access server writes each authentication failure with its user's group; the list filters an operator's groups on
-- it in native SQL, and no entity maps it.
ALTER TABLE TBL_AUTH_FAIL ADD COLUMN IF NOT EXISTS USER_GROUP_ID BIGINT;
