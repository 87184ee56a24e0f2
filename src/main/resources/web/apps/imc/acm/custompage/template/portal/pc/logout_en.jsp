<html><body><img src="images/logo.gif"/>
<p>You have logged off.</p>
</body></html>
