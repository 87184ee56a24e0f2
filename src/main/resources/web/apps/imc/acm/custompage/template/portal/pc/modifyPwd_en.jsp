<html><body><img src="images/logo.gif"/>
<p>Change your password.</p>
</body></html>
