-- The link's visibility is a number, as the native SQL that reads it expects (PregisterUserMgrImpl.ifPreGuestEnabled
-- compares it with "1"); Hibernate would make it a BIT, which reads back as true/false.
ALTER TABLE TBL_CUSTOM_SELFSERVICE_LINK MODIFY IF_VISIBLE INT;

-- The self-service page's links, read by name (CustomSelfserviceMgrImpl.queryByLinkName, initParamLink,
-- PregisterUserMgrImpl.ifPreGuestEnabled) and never created by the code: the user and guest pre-registration pages
-- (custom page ids -2 and -3), forgotten password, the FAQ list shown before login, and four custom links, hidden
-- until an operator fills them in.
INSERT IGNORE INTO TBL_CUSTOM_SELFSERVICE_LINK (ID, LINK_NAME, DISPLAY_NAME, LINK_CONTENT, IF_VISIBLE, CUSTOM_ID) VALUES
    (1, 'LINK_USER_PREREG', 'User pre-registration', '/preregister/preregister.jsf?init=true', 1, -2),
    (2, 'LINK_GUEST_PREREG', 'Guest pre-registration', '/preregister/guestPreregister.jsf?init=true', 1, -3),
    (3, 'LINK_FORGET_PASSWD', 'Forgot password', '/mail/forgetPassword.jsf?init=true', 1, NULL),
    (4, 'LINK_FAQ', 'FAQ', '/preregister/unLoginFaqList.jsf?init=true', 1, NULL),
    (5, 'LINK_CUSTOM1', 'Link 1', '', 0, NULL),
    (6, 'LINK_CUSTOM2', 'Link 2', '', 0, NULL),
    (7, 'LINK_CUSTOM3', 'Link 3', '', 0, NULL),
    (8, 'LINK_CUSTOM4', 'Link 4', '', 0, NULL);
