<html><body><img src="images/logo.gif"/>
<p>User pre-registration.</p>
</body></html>
