<html><body><img src="images/logo.gif"/>
<!--normalContentBegin-->
<p>Log in with your account.</p>
<!--normalContentEnd=guestContentBegin-->
<p>Log in as a guest.</p>
<!--guestContentEnd-->
<p>Scan the QR code to log in.</p>
<!--QRContentEnd-->
</body></html>
