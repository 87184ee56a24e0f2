<html><body><img src="images/logo.gif"/>
<p>Login succeeded.</p>
</body></html>
