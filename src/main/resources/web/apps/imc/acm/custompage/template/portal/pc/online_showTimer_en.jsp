<html><body><img src="images/logo.gif"/>
<p>You are online.</p>
</body></html>
