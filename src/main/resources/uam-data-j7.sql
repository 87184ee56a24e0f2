-- Settings of the accounting tables that the code relies on (loaded at every start after Hibernate's schema update;
-- each statement is safe to run again).

-- Incidental fee types: ids below IncidentalType.ID_INITIAL (100) are the system's own, so the types that operators
-- add are numbered from 100, and only those are listed (IncidentalTypeDaoImp.readAll).
ALTER TABLE TBL_INCIDENTAL_TYPE AUTO_INCREMENT = 100;
