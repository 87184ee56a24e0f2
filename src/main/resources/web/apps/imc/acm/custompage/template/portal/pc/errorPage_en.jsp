<html><body><img src="images/logo.gif"/>
<p>Login failed.</p>
</body></html>
